/*
 * Sends package-added and package-removed broadcasts to the receivers and reads the results from
 * the app's Room database, setting Build.VERSION.SDK_INT per test. Below Android O, an added
 * package is saved as INSTALLED and a removal marks it REMOVED. From O on, additions are not
 * written, and a removal also records the sequence number of the package manager's changed
 * packages. Room's invalidation service is bound through Robolectric before each test, and the SDK
 * level is restored afterwards.
 */
package com.brinetia.timetracking.receiver

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.room.MultiInstanceInvalidationService
import org.junit.Before
import org.robolectric.Robolectric
import android.net.Uri
import android.os.Build
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.install.InstallState
import com.brinetia.timetracking.database.AppDatabase
import hex.awaitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(AndroidJUnit4::class)
class PackageReceiversTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val apps get() = AppDatabase.getInstance(context).getInstalledAppDao()

    /**
     * Writes the static SDK_INT through reflection, so any code that reads Build.VERSION.SDK_INT
     * sees the given level for the rest of the test.
     */
    private fun sdk(level: Int) = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", level)

    @Before
    fun bindRoomsInvalidationService() {
        // Room keeps its instances in step through this service, as the app's merged manifest declares it
        val intent = Intent(context, MultiInstanceInvalidationService::class.java)
        // Creates the service and registers its binder for this intent, so that Room's bindService
        // call gets a working connection.
        val service = Robolectric.setupService(MultiInstanceInvalidationService::class.java)
        shadowOf(context as Application).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(context, MultiInstanceInvalidationService::class.java), service.onBind(intent)
        )
    }

    @After
    fun restoreSdk() = sdk(35)

    /**
     * A package: data URI, from which the receivers take the package name.
     */
    private fun intent(action: String, pkg: String) = Intent(action, Uri.parse("package:$pkg"))

    private fun row(pkg: String) = runBlocking { apps.findByPid(pkg) }

    @Test
    fun anAddedPackageBelowOIsSavedAndItsRemovalMarked() {
        sdk(Build.VERSION_CODES.N_MR1)
        PackageAddedBroadcastReceiver().onReceive(context, intent(Intent.ACTION_PACKAGE_ADDED, "com.example.game"))
        // The write finishes on another thread, so the test polls until the row appears.
        awaitUntil { row("com.example.game") != null }
        val added = row("com.example.game")!!
        assertEquals(InstallState.INSTALLED, added.state)
        // Changing dayOne and writing it back lets the test show that the removal updates the
        // existing row rather than replacing it.
        added.dayOne = 42
        runBlocking { apps.insertAll(added) }

        PackageRemovedBroadcastReceiver().onReceive(context, intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, "com.example.game"))
        awaitUntil { row("com.example.game")?.state == InstallState.REMOVED }
        // The 42 survives the removal.
        assertEquals(42L, row("com.example.game")!!.dayOne)
    }

    @Test
    fun fromOOnAnAddedPackageIsNotWritten() {
        PackageAddedBroadcastReceiver().onReceive(context, intent(Intent.ACTION_PACKAGE_ADDED, "com.example.later"))
        // No row is expected, so there is nothing to wait for; the fixed pause gives any
        // background write time to happen first.
        Thread.sleep(300)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertNull(row("com.example.later"))
    }

    @Test
    fun fromOOnARemovalRecordsTheChangedPackages() {
        // Registering a change makes getChangedPackages(0) return a sequence number for the
        // receiver to record.
        shadowOf(context.packageManager).addChangedPackage(0, "com.example.other")
        val reported = context.packageManager.getChangedPackages(0)!!.sequenceNumber
        PackageRemovedBroadcastReceiver().onReceive(context, intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, "com.example.gone"))
        awaitUntil { row("com.example.gone")?.state == InstallState.REMOVED }
        val changes = AppDatabase.getInstance(context).getChangedPackagesDao()
        // The latest stored entry carries the same sequence number that the package manager
        // reported.
        assertEquals(reported, runBlocking { changes.getLatest() }!!.sequenceNumber)
    }
}
