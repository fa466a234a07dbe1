/*
 * Checks under Robolectric that integer resource ids written as literals resolve to the intended
 * type and entry names in the generated resources, and that the resources behind them load. If
 * resources are added or removed and ids shift, these assertions fail. It also checks the order of
 * the bottom navigation items and a few localized labels.
 */
package com.pelrolor.luna.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.pelrolor.luna.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numeric resource ids the code uses resolve to the resources meant. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FixedIdsTest {

    private Context context;
    private Resources res;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        res = context.getResources();
    }

    /**
     * Gives the "type/entry" form the assertions compare, for example "id/toolbar".
     */
    private String name(int id) {
        return res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id);
    }

    @Test
    public void literalIdsKeepTheirNames() {
        assertEquals("id/pv_page", name(0x7f0902c4));
        assertEquals("id/tv_heande_id_value", name(0x7f090436));
        assertEquals("id/toolbar", name(0x7f0903b5));
        // Some ids are written in decimal and others in hex; both are plain int literals.
        assertEquals("string/feedback_empty", name(2131886858));
        assertEquals("color/white", name(0x7f0603ba));
        assertEquals("drawable/icon_unread_red_dot", name(0x7f080189));
        assertEquals("mipmap/ic_edit_clear", name(2131689490));
        assertEquals("menu/menu_search", name(0x7f0e0005));
        assertEquals("layout/activity_reader", name(0x7f0c0031));
        assertEquals("layout/item_wallet_history", name(0x7f0c00c3));
        assertEquals("xml/network_security_config", name(0x7f150004));
    }

    @Test
    public void literalResourcesLoad() {
        assertEquals(0, res.getColor(0x7f0603af, null));
        assertNotNull(res.getDrawable(0x7f080107, null));
        assertNotNull(res.getDrawable(0x7f0f000e, null));
        // The string takes one integer argument, here 12.
        assertEquals("12 capítulos", res.getString(2131886705, 12));
        // p_batch_unlock takes two integers, the first and last chapter, in that order.
        assertEquals("Capítulos 5-9", String.format(res.getString(R.string.p_batch_unlock), 5, 9));
    }

    @Test
    public void bottomNavigationItemsInTabOrder() {
        PopupMenu popup = new PopupMenu(context, new View(context));
        popup.inflate(R.menu.bottom_nav_menu);
        Menu menu = popup.getMenu();
        // The menu's item order is the tab order; an item inserted earlier would shift every later
        // index.
        assertEquals(R.id.navigation_home, menu.getItem(0).getItemId());
        assertEquals(R.id.navigation_dashboard, menu.getItem(1).getItemId());
        assertEquals(R.id.navigation_ranking, menu.getItem(2).getItemId());
        assertEquals(R.id.navigation_mine, menu.getItem(3).getItemId());
        // Without a qualifier the default resources give the Spanish title.
        assertEquals("Estantería", menu.getItem(0).getTitle().toString());
    }

    @Test
    @Config(qualifiers = "pt")
    public void portugueseTabLabels() {
        assertEquals("Estante", res.getString(R.string.tab_shelf));
        assertEquals("Loja", res.getString(R.string.tab_store));
    }
}
