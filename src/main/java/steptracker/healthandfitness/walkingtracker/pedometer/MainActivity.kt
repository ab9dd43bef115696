package steptracker.healthandfitness.walkingtracker.pedometer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The launcher and home screen.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
