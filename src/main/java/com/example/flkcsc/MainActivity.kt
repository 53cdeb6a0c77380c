/*
 * Starts the app's Compose UI: the activity draws edge to edge and hands MainApp a MainViewModel
 * built by a factory from the Application.
 */
package com.example.flkcsc

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.flkcsc.ui.MainApp
import com.example.flkcsc.viewmodel.MainViewModel

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            val application = this@MainActivity.application
            // viewModel() returns the stored instance across recompositions and configuration
            // changes, so the factory runs only when none exists.
            val viewModel: MainViewModel = viewModel(factory = MainViewModel.Factory(application))
            MainApp(viewModel = viewModel)
        }
    }
}
