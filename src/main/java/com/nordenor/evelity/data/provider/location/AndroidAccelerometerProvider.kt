/*
 * Turns raw accelerometer readings into a StateFlow of acceleration in units of g. startListening
 * registers this instance with the platform sensor service, and from then on each accelerometer
 * event is divided by GRAVITY_CONST and published. Collectors see the zero vector until the first
 * event arrives.
 */
package com.nordenor.evelity.data.provider.location

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.nordenor.evelity.domain.boundary.AccelerometerProvider
import com.nordenor.evelity.domain.model.Location.Acceleration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Standard gravity in m/s², the divisor that turns sensor readings into g, so a reading of 9.81
 * m/s² becomes 1.0.
 */
internal const val GRAVITY_CONST = 9.81

internal class AndroidAccelerometerProvider(private val context: Context) : AccelerometerProvider, SensorEventListener {

    private var currentAcceleration = MutableStateFlow(Acceleration(0.0, 0.0, 0.0))

    //region AccelerometerProvider
    override fun startListening() {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun currentAcceleration(): StateFlow<Acceleration> = currentAcceleration
    //endregion

    //region SensorEventListener
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent?) {
        if (event?.sensor?.type == Sensor.TYPE_ACCELEROMETER) {
            // Values 0, 1 and 2 are the x, y and z axes in m/s²; a null event or an event from
            // another sensor type is ignored.
            updateAcceleration(event.values[0].toDouble(), event.values[1].toDouble(), event.values[2].toDouble())
        }
    }
    //endregion

    //region Private
    // Expresses the acceleration in units of g
    private fun updateAcceleration(x: Double, y: Double, z: Double) {
        currentAcceleration.value = Acceleration(
            x = x / GRAVITY_CONST,
            y = y / GRAVITY_CONST,
            z = z / GRAVITY_CONST
        )
    }
    //endregion
}
