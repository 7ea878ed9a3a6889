/*
 * Tests HexLayoutState directly, with users built by a helper whose maximum is 120. The tests
 * cover how point gains follow unit changes, when the milestone callback fires, and how visibility
 * is saved to preferences.
 */
package hex.layout

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brinetia.hex.model.models.User
import hex.resetAppState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class HexLayoutStateTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun user(units: Int, milestone: Int = 0) = User("u", units, 120, 0, milestone, "", "US")

    @Before
    fun reset() = resetAppState()

    @Test
    fun gainsCountUpToTheMaximumAndTheBaselineKeepsUncappedUnits() {
        val state = HexLayoutState(context, user(100)) {}
        state.update(user(130))
        // Going from 100 to 130 units with a maximum of 120, only 120 − 100 = 20 points count.
        assertEquals(20, state.currentPoints)
        // the baseline is now 130, above the maximum: no new gain, the last one stays shown
        state.update(user(125))
        // 125 is below the baseline of 130, so no gain is added and 20 stays, while the user
        // itself is updated.
        assertEquals(20, state.currentPoints)
        assertEquals(125, state.user.units)
    }

    @Test
    fun theMilestoneSheetOpensOncePerMilestoneChange() {
        var shown = 0
        // The callback counts how often the milestone sheet is asked to open.
        val state = HexLayoutState(context, user(10, milestone = 0)) { shown++ }
        state.update(user(20, milestone = 0))
        assertEquals(0, shown)
        state.update(user(120, milestone = 1))
        // Repeating the same milestone opens nothing new.
        state.update(user(120, milestone = 1))
        assertEquals(1, shown)
    }

    @Test
    fun visibilityIsSavedWhenTheLayoutIsShown() {
        assertFalse(HexLayoutState(context, user(0)) {}.isVisible)
        // showLayout suspends while it saves, so runBlocking waits for the write before the next
        // state reads it.
        runBlocking { HexLayoutState(context, user(0)) {}.showLayout() }
        assertTrue(HexLayoutState(context, user(0)) {}.isVisible)
    }
}
