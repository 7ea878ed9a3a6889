/*
 * Writes a view configuration onto a layout node during composition, then returns a skippable
 * updater for further node updates; each of the three composers passed in is used for one step.
 */
package app.compose.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.ViewConfiguration;

public abstract class ViewConfigUpdater {

    // Applies the view configuration to the node and wraps the composer in a skippable updater.
    public static SkippableUpdater applyViewConfiguration(ComposeUiNode.Companion companion, Composer parentUpdate,
            ViewConfiguration viewConfig, Composer reusingComposer, Composer updaterComposer) {
        // The configuration is recorded on parentUpdate through the companion's setter before
        // reusingComposer switches to reusing and before the updater wraps updaterComposer.
        Updater.set_impl_2(parentUpdate, viewConfig, companion.getSetViewConfiguration());
        reusingComposer.enableReusing();
        return SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(updaterComposer));
    }

}
