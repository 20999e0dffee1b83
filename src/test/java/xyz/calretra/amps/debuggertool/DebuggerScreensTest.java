/*
 * Tests the AMPS debugger's basic-info and ad-testing screens under Robolectric after initialising
 * AMPS from the stub server's config. Each test opens the ad-testing screen and changes channel
 * checkboxes with the select-all and invert buttons. It then saves or clears through a confirm
 * dialog. It checks the result in the adapter's selection, in the cached config, or in the config
 * AMPS runs after starting again. The helpers idle the main looper after each action so clicks and
 * dialogs have run before asserting.
 */
package xyz.calretra.amps.debuggertool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.TreeSet;

import support.Await;
import support.Stubs;
import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.debuggertool.view.activity.AdTestingActivity;
import xyz.calretra.amps.debuggertool.view.activity.BasicInfoActivity;
import xyz.calretra.amps.debuggertool.view.adapter.ChannelAdapter;
import xyz.calretra.amps.init.AMPSInitConfig;
import xyz.calretra.amps.init.inter.IAMPSInitCallback;
import xyz.calretra.amps.manager.AMPSSDKManager;
import xyz.calretra.amps.model.config.response.AdSourceModel;
import xyz.calretra.amps.model.config.response.SpaceModel;
import xyz.calretra.amps.tool.persistent.sp.AMPSSpUtil;

/** The debugger's two screens on an initialised AMPS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DebuggerScreensTest {

    private AdTestingActivity testing;
    private ChannelAdapter channels;

    /**
     * Points AMPS at the stub server and waits until init reports success; a failure callback
     * throws. A mid-test call starts AMPS again after the screen has saved its config.
     */
    private static void startAmps() {
        AMPSSDK.configUrl = Stubs.url() + "/amps/config";
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals.
        boolean[] done = new boolean[1];
        AMPSSDK.init(RuntimeEnvironment.getApplication(), new AMPSInitConfig.Builder().setAppId("turbo-app-1001").build(),
                new IAMPSInitCallback() {
                    @Override
                    public void successCallback() {
                        done[0] = true;
                    }

                    @Override
                    public void failCallback(AMPSError error) {
                        throw new AssertionError(error.getMessage());
                    }
                });
        Await.until(() -> done[0]);
    }

    @Before
    public void setUp() {
        startAmps();
    }

    private void openTesting() {
        testing = Robolectric.buildActivity(AdTestingActivity.class).setup().get();
        // The adapter is captured on each open; a later openTesting replaces it, which
        // clearDropsTheSavedConfig relies on when it reopens the screen.
        channels = (ChannelAdapter) ((RecyclerView) testing.findViewById(R.id.rvChannelList)).getAdapter();
        // Runs whatever the activity posted during setup before the test touches it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        testing.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches only the list's attached children by label, so a channel whose row is not laid out
     * is reported as missing.
     */
    private CheckBox channel(String name) {
        RecyclerView list = testing.findViewById(R.id.rvChannelList);
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = (CheckBox) list.getChildAt(i);
            if (box.getText().toString().equals(name)) {
                return box;
            }
        }
        throw new AssertionError("no channel " + name);
    }

    @Test
    public void basicInfoListsTheSdkValues() {
        BasicInfoActivity activity = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvBasicInfo);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Row 4 is bound by hand to check that the app id used in startAmps is shown.
        assertEquals(46, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(4));
        adapter.bindViewHolder(row, 4);
        assertEquals("AppID：turbo-app-1001", ((TextView) row.itemView).getText().toString());
    }

    /** Saving with only Magic chosen writes a config that AMPS starts on next time, with Magic's ad sources alone. */
    @Test
    public void savedChannelsAreWhatAmpsRunsOnNextStart() {
        openTesting();
        // Six channels, all selected at first (see selectAllAndInvert).
        assertEquals(6, channels.getItemCount());
        // Inverting a full selection clears every box, so the next click leaves Magic as the only
        // checked channel.
        click(R.id.btnSelectReverse);
        channel("Magic").performClick();
        click(R.id.btnSave);
        confirm();
        assertFalse(AMPSSpUtil.getString(AMPSSDK.CONFIG_CACHE, "").isEmpty());

        startAmps();
        Set<String> seats = new TreeSet<>();
        // Collects the seat ids of every space's getC2sAdSourceList; with only Magic saved, a
        // single seat, 9104, remains.
        for (SpaceModel space : AMPSSDKManager.getInstance().getGlobalModel().getConfigureResponseModel().getMediation().getSpaceList()) {
            for (AdSourceModel source : space.getC2sAdSourceList()) {
                seats.add(source.getSeatId());
            }
        }
        assertEquals("[9104]", seats.toString());
    }

    @Test
    public void saveNeedsAChange() {
        openTesting();
        click(R.id.btnSave);
        // With nothing changed, save opens no confirm dialog and shows a toast instead.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("未操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectAllAndInvert() {
        openTesting();
        click(R.id.btnSelectReverse);
        // All six started selected, so invert empties the selection.
        assertTrue(channels.getSelectedIds().isEmpty());
        channel("QY").performClick();
        click(R.id.btnSelectReverse);
        // QY ticked and then inverted leaves the other five; QY's id is 9105.
        assertEquals(5, channels.getSelectedIds().size());
        assertFalse(channels.getSelectedIds().contains("9105"));
        click(R.id.btnSelectAll);
        assertEquals(6, channels.getSelectedIds().size());
    }

    @Test
    public void clearDropsTheSavedConfig() {
        openTesting();
        click(R.id.btnSelectReverse);
        channel("QY").performClick();
        click(R.id.btnSave);
        confirm();
        openTesting();
        // The reopened screen restores the saved selection: QY alone.
        assertEquals("[9105]", channels.getSelectedIds().toString());
        click(R.id.btnClear);
        confirm();
        // Clear empties the cache entry, and the reopened screen below falls back to all six
        // selected.
        assertEquals("", AMPSSpUtil.getString(AMPSSDK.CONFIG_CACHE, ""));
        openTesting();
        assertEquals(6, channels.getSelectedIds().size());
    }
}
