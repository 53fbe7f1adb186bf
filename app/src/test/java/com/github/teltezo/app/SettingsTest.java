/*
 * Checks the settings screens against the stub server's config: changing the config address,
 * editing the site list through a JSON editor, refusing malformed JSON and resetting edits. Before
 * each test the config address is stored under api_url and the config is loaded. Each test then
 * asserts on the Hawk keys api_url and custom_json and on the intents the screens start, never
 * launching the started screens themselves except the editor.
 */
package com.github.teltezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.teltezo.app.ui.activity.MainActivity;
import com.github.teltezo.app.ui.activity.SettingActivity;
import com.github.teltezo.app.ui.activity.TextEditActivity;
import com.github.teltezo.app.ui.activity.TextListActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends TeltezoTestBase {

    /**
     * This no-argument method overloads the base class's static loadConfig(String), which is what
     * the call below reaches.
     */
    @Before
    public void loadConfig() {
        // Stored before the load so the app's settings point at the stub server's config.
        Hawk.put("api_url", stub.baseUrl() + "config.json");
        loadConfig("");
    }

    /**
     * Depth-first search in child order that returns the first EditText found, or null when the
     * tree has none. The dialog's input is therefore found by type, not by id.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void changingTheConfigAddressReopensMain() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.llApi).performClick();
        // The dialog the click just showed. The cast fails if it is not an AppCompat AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = firstEditText(dialog.getWindow().getDecorView());
        input.setText(base + "/other.json");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the main looper so work posted by the positive button has run before going back.
        shadowOf(Looper.getMainLooper()).idle();
        setting.onBackPressed();
        Intent main = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The default passed here is false, so this also passes when the useCache extra is absent.
        assertFalse(main.getBooleanExtra("useCache", false));
        assertEquals(base + "/other.json", Hawk.get("api_url"));
    }

    @Test
    public void siteListOpensTheEditorThatSavesValidJson() {
        TextListActivity list = Robolectric.buildActivity(TextListActivity.class, new Intent().putExtra("feature", 0)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_content);
        // The stub config holds exactly one site for this list.
        assertEquals(1, rv.getAdapter().getItemCount());
        // Forces a layout pass at a fixed 1000 by 1000 size so a ViewHolder exists for position 0
        // before it is clicked.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(TextEditActivity.class.getName(), edit.getComponent().getClassName());

        // Built from the very intent the list started, so the editor gets the same extras.
        TextEditActivity editor = Robolectric.buildActivity(TextEditActivity.class, edit).setup().get();
        EditText text = editor.findViewById(R.id.et_content);
        assertTrue(text.getText().toString().contains("本地站"));
        text.setText("{\"key\":\"stub_cms\",\"name\":\"新站\"}");
        editor.findViewById(R.id.btn_save).performClick();
        // A save of valid JSON writes the edited text under custom_json and then starts
        // MainActivity.
        assertTrue(Hawk.get("custom_json", "").contains("新站"));
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invalidJsonIsRefused() {
        // The editor is opened directly with these extras, without the list. Malformed text must
        // leave custom_json unwritten, show the error toast and keep the editor open.
        TextEditActivity editor = Robolectric.buildActivity(TextEditActivity.class,
                new Intent().putExtra("feature", 1).putExtra("index", 0)).setup().get();
        ((EditText) editor.findViewById(R.id.et_content)).setText("{\"name\": ");
        editor.findViewById(R.id.btn_save).performClick();
        assertFalse(Hawk.contains("custom_json"));
        assertEquals("json格式错误！", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void resetDropsTheEditedConfig() {
        Hawk.put("custom_json", "{}");
        // No extras are passed. The reset button must remove custom_json set just above.
        TextListActivity list = Robolectric.buildActivity(TextListActivity.class).setup().get();
        list.findViewById(R.id.btn_reset).performClick();
        assertFalse(Hawk.contains("custom_json"));
    }
}
