/*
 * Acts as a pass-through launch screen that starts MainActivity as soon as it is created.
 */
package com.nordenor.evelity.presentation

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class SplashScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes this activity from the back stack, so pressing Back in MainActivity
        // does not return here.
        finish()
    }
}
