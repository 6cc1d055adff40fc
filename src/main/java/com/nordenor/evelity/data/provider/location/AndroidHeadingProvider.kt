/*
 * Publishes the device compass heading in degrees, derived from the rotation-vector sensor.
 * startListening registers the listener once, at game rate. Each event is turned into a rotation
 * matrix and then an orientation, unless the sensor last reported unreliable accuracy. The azimuth
 * of that orientation becomes both the lastHeading value and the StateFlow value, and it is
 * logged.
 */
package com.nordenor.evelity.data.provider.location

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.domain.boundary.HeadingProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class AndroidHeadingProvider(
    context: Context,
    private val navigationLogger: NavigationLogger
) : HeadingProvider, SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Construction fails with an exception on devices that have no rotation-vector sensor.
     */
    private val rotationVectorSensor = requireNotNull(sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR))

    private var isStarted = false
    private var lastAccuracy = SensorManager.SENSOR_DELAY_NORMAL
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)
    private val rotationVector = FloatArray(3)
    private var currentHeading = MutableStateFlow(0.0)
    private var lastHeading = 0.0

    override fun lastHeading(): Double = lastHeading

    override fun startListening() {
        if (isStarted) return
        sensorManager.registerListener(this, rotationVectorSensor, SensorManager.SENSOR_DELAY_GAME)
        isStarted = true
    }

    override fun currentHeading(): StateFlow<Double> = currentHeading

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (lastAccuracy != accuracy) {
            lastAccuracy = accuracy
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // Events are dropped while the sensor last reported SENSOR_STATUS_UNRELIABLE; any other
        // accuracy lets them through.
        when (lastAccuracy) {
            SensorManager.SENSOR_STATUS_UNRELIABLE -> return
        }

        if (event?.sensor?.type == Sensor.TYPE_ROTATION_VECTOR) {
            // Only the first three rotation-vector components are copied into the reused buffer.
            event.values.copyInto(rotationVector, 0, 0, rotationVector.size)
            updateOrientation(rotationVector)
        }
    }

    private fun updateOrientation(rotationVector: FloatArray) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector)
        SensorManager.getOrientation(rotationMatrix, orientation)

        // getOrientation gives the azimuth in radians from -π to π, so the heading runs from -180
        // to 180 degrees; π/2 gives 90.0.
        lastHeading = Math.toDegrees(orientation[0].toDouble())

        currentHeading.value = lastHeading
        navigationLogger.logCurrentHeading(lastHeading)
    }
}
