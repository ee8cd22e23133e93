package com.tellavex.oldphone.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.tellavex.oldphone.ringtone.repository.AppComponent;
import com.tellavex.oldphone.ringtone.ui.activity.main.MainActivity;
import com.tellavex.oldphone.ringtone.ui.fragment.home.listring.ListRingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAndListTest extends AppTestSupport {

    @Test
    public void splashLoadsCatalogueAndListShowsIt() {
        MainActivity main = startApp();
        assertEquals(3, AppComponent.Companion.getInstance().getFunnyInfos().size());
        ListRingFragment list = (ListRingFragment) currentFragment(main);
        RecyclerView rv = list.getBinding().reListRingtone;
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 5000);
        assertTrue(rv.getAdapter().getItemCount() >= 12);
    }
}
