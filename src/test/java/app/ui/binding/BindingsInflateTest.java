package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;


import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.res.ViewRes;
import binding.AppListBinding;
import binding.AppSearchBinding;
import res.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsInflateTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    /** Every layout a screen or list row inflates holds the views its binding looks up (bind throws otherwise). */
    @Test
    public void layoutsInflateWithTheirBindings() {
        FrameLayout parent = new FrameLayout(context);
        HomeBinding home = HomeBinding.inflate(inflater);
        // the bottom bar's items carry the ids HomeActivity switches on, the about item included
        assertEquals(ViewRes.appsItem, home.bottomNav.getMenu().getItem(0).getItemId());
        home.bottomNav.findViewById(ViewRes.aboutButton).getId();
        home.getRoot().findViewById(ViewRes.fragmentContainer).getId();
        SplashBinding.inflate(inflater);
        ActivityRomDetailBinding detail = ActivityRomDetailBinding.inflate(inflater);
        assertSame(detail.loadingView, detail.progressView);
        TopAdBinding.inflate(inflater, parent, false);
        BottomAdBinding.inflate(inflater, parent, false);
        ContentTextBinding.inflate(inflater, parent, false);
        AppListBinding.inflate(inflater);
        AppSearchBinding.inflate(inflater);
        CardImageBinding.inflate(inflater, parent, false);
        FrameImageBinding.inflate(inflater, parent, false);
        ImageLabelBinding.inflate(inflater, parent, false);
        ImageTextBinding.inflate(inflater, parent, false);
        ImageThreeTextBinding.inflate(inflater, parent, false);
        RecyclerListBinding.inflate(inflater, parent, false);
        RecyclerPanelBinding.inflate(inflater, parent, false);
        RefreshListBinding.inflate(inflater, parent, false);
        TwoLineTextBinding.inflate(inflater, parent, false);
    }

    /** Each numeric id the holders keep names a resource of the type its callers use it as. */
    @Test
    public void holderIdsNameResourcesOfTheirType() throws Exception {
        Resources res = context.getResources();
        Object[][] holders = {
                {app.res.ViewRes.class, "id"}, {app.res.LayoutRes.class, "layout"}, {app.res.StringRes.class, "string"},
                {app.res.DimenRes.class, "dimen"}, {app.res.DrawableRes.class, "drawable"},
                {app.res.IntegerRes.class, "integer"}, {app.res.BoolRes.class, "bool"}, {app.res.AnimatorRes.class, "animator"},
                {app.install.ViewIds.class, "id"}, {app.install.LayoutIds.class, "layout"},
                {app.install.StringIds.class, "string"}, {app.log.ResIds.class, "drawable"}};
        for (Object[] holder : holders) {
            for (Field field : ((Class<?>) holder[0]).getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) continue;
                int id = field.getInt(null);
                String where = ((Class<?>) holder[0]).getSimpleName() + "." + field.getName();
                assertEquals(where, holder[1], res.getResourceTypeName(id));
                // a field named for its callers names the resource of that name
                if (holder[0].toString().contains("app.res.") && !field.getName().matches(".*Id\\d+")) {
                    assertEquals(where, field.getName().replaceAll("([A-Z])", "_$1").toLowerCase(), res.getResourceEntryName(id));
                }
            }
        }
        assertEquals("Apps", res.getString(app.res.StringRes.appsTitle));
        assertEquals("Installing… 40%", res.getString(app.install.StringIds.installProgressPercent, 40));
        assertEquals(3, res.getInteger(app.res.IntegerRes.gridSpanCount));
    }
}
