/*
 * Shows the app intro as a paged slider and sends the user to the main screen when they skip it.
 * The adapter created in onCreate supplies the pages and their count, which both the next button
 * and the onNext callback use to advance one page at a time. onCreate also clears the session's
 * first-login flag, so the intro counts as seen as soon as it opens. On skip, the activity simply
 * finishes when MainActivity started it for a result; otherwise it starts MainActivity and then
 * finishes.
 */
package com.bridaren.main.AppIntro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.intro.SliderCallBack
import app.ui2.BaseSessionActivity
import databinding.ActivityMyMobilitySliderBinding
import com.bridaren.main.MainActivity
import com.bridaren.shared.MyMobility

class MyMobilitySliderActivity : BaseSessionActivity(), SliderCallBack {
    private lateinit var adapter: SliderPagerAdapter
    lateinit var binding: ActivityMyMobilitySliderBinding
    private val requestCode = 1008

    /**
     * FLAG_LAYOUT_NO_LIMITS lets the window extend outside the normal screen bounds, so the slider
     * can fill the display.
     */
    private fun enableFullscreenLayout() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

    /**
     * Moves forward one page only while the current index is below the adapter's slider count.
     * onNextClicked applies the same check for the button.
     */
    override fun onNext() {
        if (binding.viewPager.currentItem < adapter.sliderCount){
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
        }

    }

    override val screenName: String get() {
        return "App Intro Slider"
    }

    override fun onBackPressedFinish() {
    }

    /**
     * callingActivity is non-null only when this activity was started for a result, so a plain
     * start always takes the else branch.
     */
    override fun onSkip() {
        if (callingActivity?.className == "com.bridaren.main.MainActivity") {
            finish()
        } else{
            val intent = Intent(this, MainActivity::class.java)
            startActivityForResult(intent, requestCode)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
        binding = ActivityMyMobilitySliderBinding.inflate(inflater)
        setContentView(binding.root)
        adapter = SliderPagerAdapter(this)
        binding.viewPager.adapter = adapter
        enableFullscreenLayout()
        binding.nextButton.setOnClickListener{onNextClicked(this,it)}
        MyMobility.userSession?.isFirstLogin = false
    }

    companion object{
        private fun onNextClicked(activity:MyMobilitySliderActivity,view:View){
            if (activity.binding.viewPager.currentItem < activity.adapter.sliderCount){
                activity.binding.viewPager.currentItem += 1
            }
        }
    }
}
