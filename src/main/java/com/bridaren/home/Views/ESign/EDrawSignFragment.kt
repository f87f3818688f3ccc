package com.bridaren.home.Views.ESign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.SignLayoutBinding
import app.ui3.ViewModelHolder
import app.viewmodel.ScanViewModel
import com.bridaren.mymobility.R

/**
 * The signature pad of EDrawSignActivity: "done" hands the drawn signature to the activity's
 * ScanViewModel (an empty pad is not taken), the image clears the pad.
 */
class EDrawSignFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sign_layout, container, false)
        val binding = SignLayoutBinding.bind(view)
        binding.imageView.setOnClickListener { binding.signView.clear() }
        binding.button.setOnClickListener {
            if (!binding.signView.isBlank()) {
                ((activity as ViewModelHolder).viewModel as ScanViewModel).addBitmap(binding.signView.signatureBitmap)
            }
        }
        return view
    }
}
