/*
 * Checks the first launch end to end through the real MainActivity: the two tabs and their
 * fragments, then each way out of the consent dialog. Every test finds the dialog through its
 * "policy" fragment tag.
 */
package com.it.lepandiscount;

import static org.junit.Assert.*;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.it.lepandiscount.net.HttpConfig;

import org.junit.Test;

import java.util.List;

public class StartTest extends AppTest {
    /**
     * Null once the dialog fragment has been removed, which the tests use as the sign that it
     * closed.
     */
    private DialogFragment policy() {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("policy");
    }

    @Test
    public void startShowsTabsAndConsentUntilAgreed() throws Exception {
        start();
        TabLayout tabs = main.findViewById(R.id.tab_main);
        assertEquals("首页", tabs.getTabAt(0).getText());
        assertEquals("我的", tabs.getTabAt(1).getText());
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        assertFalse(fragments.get(0).isHidden());
        assertTrue(fragments.get(1).isHidden());
        tabs.getTabAt(1).view.performClick();
        // Tab switching commits asynchronously, so the test polls until both the hide and the show
        // have run.
        waitFor(() -> fragments.get(0).isHidden() && !fragments.get(1).isHidden());

        policy().getDialog().findViewById(R.id.tv_agree).performClick();
        waitFor(() -> policy() == null);
        // A second start reads the same MMKV store, so the stored agreement keeps the dialog from
        // appearing.
        start();
        assertNull(policy());
    }

    @Test
    public void exitClosesTheApp() {
        start();
        policy().getDialog().findViewById(R.id.tv_dis_agree).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheirPagesAndBackKeepsTheDialog() {
        start();
        // Back is sent to the dialog itself, and the dialog must stay showing, so back does not
        // skip consent.
        policy().getDialog().onBackPressed();
        assertTrue(policy().getDialog().isShowing());
        TextView content = policy().getDialog().findViewById(R.id.tv_content);
        // The test relies on the spans coming back with the user agreement first and the privacy
        // agreement second.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        String[] urls = {HttpConfig.USER_AGREEMENT_URL, HttpConfig.PRIVACY_AGREEMENT_URL};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            assertEquals("NormalBrowserActivity " + urls[i], nextStarted());
        }
    }
}
