/*
 * Makes three checks that numbers compiled into R classes match the resource table Robolectric
 * builds. Ids from several R classes must resolve back to their own names. A literal id must find
 * the expected view in an inflated layout. AppTheme's accent attribute must resolve to the colour
 * resource.
 */
package com.selbenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The numbers fixed in the given R classes and in ControllerCover's @OnClick name the same resources in
 * the built table (res/values/public.xml pins them; anim and attr go through tools/res-swap-types.py).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // resources only: the app's own start is not needed
public class ResourceIdsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void givenRClassIdsResolveToTheirNames() {
        Resources res = app.getResources();
        // getResourceName returns "package:type/entry", and the package part may differ between
        // the R classes checked, so only the suffix is compared.
        assertTrue(res.getResourceName(com.github.teltezo.app.R.layout.activity_main).endsWith("layout/activity_main"));
        assertTrue(res.getResourceName(com.github.teltezo.app.R.anim.anim_activity_enter).endsWith("anim/anim_activity_enter"));
        assertTrue(res.getResourceName(com.github.teltezo.app.R.attr.animatedSvgFillColors).endsWith("attr/animatedSvgFillColors"));
        assertTrue(res.getResourceName(com.github.teltezo.app.player.R.id.texture_view).endsWith("id/texture_view"));
        // Two R classes from different packages must carry the same number for app_name.
        assertEquals(com.github.teltezo.app.R.string.app_name, com.selnedor.thunder.R.string.app_name);
    }

    @Test
    public void controllerCoverLiteralIdIsItsBackIcon() {
        // The literal must both resolve to this name and, once the cover layout is inflated under
        // AppTheme, find an AppCompatImageView.
        assertTrue(app.getResources().getResourceName(2131296515).endsWith("id/cover_player_controller_image_view_back_icon"));
        View cover = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme)).inflate(R.layout.layout_controller_cover, null);
        assertTrue(cover.findViewById(2131296515) instanceof AppCompatImageView);
    }

    @Test
    public void appThemeResolvesItsColours() {
        TypedValue value = new TypedValue();
        Context themed = new ContextThemeWrapper(app, com.github.teltezo.app.R.style.AppTheme);
        // With resolveRefs true, references are followed down to the final colour, so value.data
        // holds the ARGB int compared below.
        assertTrue(themed.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true));
        assertEquals(app.getResources().getColor(R.color.colorAccent, null), value.data);
    }
}
