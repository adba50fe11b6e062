/*
 * Uses reflection to check that every public static int in the resource holder classes is a real
 * resource id of the expected type. Each holder class is paired with a type name, and
 * getResourceTypeName must return that name. For app.res holders, each field whose name does not
 * end in Id plus digits must also match the resource's entry name once it is turned into snake
 * case. A few values are then read back to show the ids resolve to the expected content.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.res.ViewRes;
import res.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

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
                // Skips instance fields and statics that are not int; getInt(null) below reads
                // only static fields.
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) continue;
                int id = field.getInt(null);
                String where = ((Class<?>) holder[0]).getSimpleName() + "." + field.getName();
                assertEquals(where, holder[1], res.getResourceTypeName(id));
                // a field named for its callers names the resource of that name
                if (holder[0].toString().contains("app.res.") && !field.getName().matches(".*Id\\d+")) {
                    // appsTitle becomes apps_title: an underscore goes before each capital, then
                    // the whole name is lowercased.
                    assertEquals(where, field.getName().replaceAll("([A-Z])", "_$1").toLowerCase(), res.getResourceEntryName(id));
                }
            }
        }
        assertEquals("Apps", res.getString(app.res.StringRes.appsTitle));
        // The string is a format, and 40 fills in its percent.
        assertEquals("Installing… 40%", res.getString(app.install.StringIds.installProgressPercent, 40));
        assertEquals(3, res.getInteger(app.res.IntegerRes.gridSpanCount));
    }
}
