/*
 * Bottom sheet for switching the app between prod, stage and QA. A click checks only the matching
 * option and copies its label into selectedEnv. If that label differs from MyMobility.envType, the
 * code stores it, refreshes remote config and wipes preferences, the user session, database tables
 * and view models, then restarts the app. onViewCreated pre-checks stage or QA from the current
 * env, and onCreate must capture the host BaseActivity before any click.
 */
package com.bridaren.settings.Settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.analytics3.AnalyticsTracker
import app.analytics3.AppSessionHelper
import logging.Logger as AppLogger
import app.model.UserSession
import app.ui.ChangeEnBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui2.BaseActivity
import com.bridaren.shared.EnvType
import com.bridaren.shared.MyMobility
import com.bridaren.shared.remote.AppRemoteConfig

class ChangeEnFragment : BottomSheetDialogFragment() {

    private lateinit var binding: ChangeEnBinding

    /**
     * Holds the chosen option's label text, not the enum; it stays empty until onViewCreated or a
     * click sets it.
     */
    private var selectedEnv = ""

    private lateinit var viewContext: BaseActivity

    private fun applyEnvironment() {
        AppLogger.log("Selected Env: $selectedEnv")

        run {
            // The comparison is by string, so picking the env already active skips the whole
            // reset.
            if (MyMobility.envType != selectedEnv) {
                // Apply Env
                MyMobility.envType = selectedEnv

                // Update Remote config
                AppRemoteConfig.updateConfig()

                // Clear Preference and Values
                AppSessionHelper.clearPreferences()
                MyMobility.userSession = UserSession()
                AnalyticsTracker.trackUserAction("environment_changed")

                // Reset Env
                AppSessionHelper.putEnvValue("env_type", selectedEnv)
                // The safe call skips the table wipe when getInstance returns null.
                com.bridaren.databaselayer.CalendarDatabase.getInstance()?.clearAllTables()
                viewContext.resetViewModels()
                AppSessionHelper.restartApp(false)
            }
        }
    }

    private fun onProdClicked(view: View) {
        selectEnvironment(EnvType.ENV_PROD)
        // Dismiss runs only after selectEnvironment returns, including its possible restart call.
        dismiss()
    }

    private fun onStageClicked(view: View) {
        selectEnvironment(EnvType.ENV_STAGE)
        dismiss()
    }

    private fun onQaClicked(view: View) {
        selectEnvironment(EnvType.ENV_QA)
        dismiss()
    }

    /**
     * The three assignments leave exactly one option checked, and the exhaustive when maps each
     * enum constant to its own view's label.
     */
    private fun selectEnvironment(envType: EnvType) {
        binding.envStage.isChecked = envType == EnvType.ENV_STAGE
        binding.envProd.isChecked = envType == EnvType.ENV_PROD
        binding.envQa.isChecked = envType == EnvType.ENV_QA
        selectedEnv =
            (when (envType) {
                EnvType.ENV_PROD -> binding.envProd
                EnvType.ENV_STAGE -> binding.envStage
                EnvType.ENV_QA -> binding.envQa
            }).text.toString()

        // apply environment
        applyEnvironment()

        // show toast
        Toast.makeText(viewContext, "$selectedEnv Selected", Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the host activity is not a BaseActivity.
        viewContext = activity as BaseActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ChangeEnBinding.inflate(layoutInflater, container, false).also {
        // Kept for onViewCreated and the click handlers, which all run after this assignment.
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.envProd.setOnClickListener(this::onProdClicked)
        binding.envStage.setOnClickListener(this::onStageClicked)
        binding.envQa.setOnClickListener(this::onQaClicked)

        run {
            // Any other value leaves the layout's default check states and selectedEnv empty.
            when (MyMobility.envType) {
                "stage", "stagefullsecurity" -> {
                    binding.envProd.isChecked = false
                    binding.envStage.isChecked = true
                    binding.envQa.isChecked = false
                    selectedEnv = binding.envStage.text.toString()
                }
                "QA" -> {
                    binding.envProd.isChecked = false
                    binding.envStage.isChecked = false
                    binding.envQa.isChecked = true
                    selectedEnv = binding.envQa.text.toString()
                }
            }
        }
    }
}
