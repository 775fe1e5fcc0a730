package cn.obvato.manman;

import static cn.obvato.manman.AccountTest.open;
import static cn.obvato.manman.AccountTest.toast;
import static cn.obvato.manman.MainTest.count;
import static cn.obvato.manman.MainTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.obvato.manman.audiobook.AudioBookDetail_Activity;
import cn.obvato.manman.learningcircle.ArticleDetail_Activity;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manman.readbook.ReadBookDetail_Activity;
import cn.obvato.manmanapp.stkt.R;

/** Search from the home screen — suggestions, results by kind, more results, history. */
public class SearchTest extends StandInTest {

    /** The search screen, opened from the home screen's title bar. */
    static MainSearch_Activity openSearch() {
        MainPage_Activity home = open(MainPage_Activity.class, null);
        // The title-bar click must come first: it starts the search screen from home, and the
        // screen is then built from that started intent.
        home.findViewById(R.id.menu_image_right).performClick();
        return open(MainSearch_Activity.class, AccountTest.next(home));
    }

    /** Types a keyword and presses the keyboard's search key. */
    static void search(MainSearch_Activity s, String keyword) {
        EditText edit = s.findViewById(R.id.main_search_edit);
        // Focus is set by hand before typing, as a tap on the field would set it.
        shadowOf(s).setCurrentFocus(edit); // the user taps the field
        edit.setText(keyword);
        // onEditorAction runs the field's editor-action listener with IME_ACTION_SEARCH, the same
        // path as the keyboard's search key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** One record of each kind whose name holds 学习, besides the seed's article 如何高效学习. */
    void addLearningRecords() {
        // Every value is a string here except playerIds, an empty list, so each record has the
        // field types the store's other records of that kind use.
        add("courses", "title", "学习方法", "classifyId", "11", "thumbnail", "", "chargeGold", "5");
        add("scenes", "name", "学习小组", "customIcon", "", "sceneType", "1", "playerIds", List.of());
        add("audioBooks", "title", "学习的故事", "description", "讲学习的故事", "imgUrl", "", "createDate", "2024-05-10", "hot", "0");
        add("readBooks", "title", "学习之道", "content", "一本讲学习的书", "thumbnail", "", "startDate", "2024-05-01 08:00:00",
                "endDate", "2024-12-31 22:00:00", "dateStatus", "0");
    }

    void add(String collection, Object... keyValues) {
        // Passing true makes the fastjson object keep keys in insertion order. Keys and values
        // alternate: add("courses", "title", "x", "hot", "0") stores {"title":"x","hot":"0"}. An
        // odd count fails on keyValues[i + 1], and a non-string key fails its cast.
        JSONObject rec = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            rec.put((String) keyValues[i], keyValues[i + 1]);
        }
        server.store.add(collection, rec);
    }

    @Test
    public void suggestionsThenResultsOfEachKindAndTheKeywordIsKept() {
        MainSearch_Activity s = openSearch();
        AdapterView<?> history = s.findViewById(R.id.mainsearch_historylist);
        // The flow layout fills from a reply, so the test waits for its four children before
        // typing anything.
        waitFor(() -> ((android.view.ViewGroup) s.findViewById(R.id.mainsearch_flowlayout)).getChildCount() == 4);
        // A keyword of spaces alone is refused on the screen: a toast, and no global search
        // request in the log.
        search(s, "  ");
        assertEquals("请输入搜索内容", toast());
        assertTrue(server.log.stream().noneMatch(l -> l.contains("globalSearch")));

        // These records are added after the screen opened; only the requests sent from here on can
        // find them.
        addLearningRecords();
        ((EditText) s.findViewById(R.id.main_search_edit)).setText("读");
        AdapterView<?> suggest = s.findViewById(R.id.mainsearch_suggestlist);
        waitFor(() -> suggest.getAdapter() != null && count(suggest) == 2);
        assertEquals(List.of("读书班", "西游记选读"), List.of(suggest.getAdapter().getItem(0), suggest.getAdapter().getItem(1)));
        row(suggest, 1); // a suggestion searches at once
        // A suggestion holds no course, so the course section stays hidden while the book section
        // shows.
        waitFor(() -> s.findViewById(R.id.mainsearch_searchlist).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, s.findViewById(R.id.mainsearch_course).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.mainsearch_book).getVisibility());

        search(s, "学习");
        int[] kinds = {R.id.mainsearch_courselist, R.id.mainsearch_articlelist, R.id.mainsearch_projectlist,
                R.id.mainsearch_booklist, R.id.mainsearch_readlist};
        waitFor(() -> s.findViewById(R.id.mainsearch_course).getVisibility() == View.VISIBLE);
        // Each count matches one list in kinds, in the same order; the article list finds two
        // because the seed already holds a matching article.
        int[] found = {1, 2, 1, 1, 1}; // 学习方法; 如何高效学习, 我的学习计划; 学习小组; 学习的故事; 学习之道
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(found[i], count(s.findViewById(kinds[i])));
        }
        s.findViewById(R.id.back_image_left).performClick(); // back to the history
        // History lists the newest keyword first: the typed one, then the suggestion picked
        // earlier.
        assertEquals(List.of("学习", "西游记选读"), List.of(history.getAdapter().getItem(0), history.getAdapter().getItem(1)));
    }

    @Test
    public void aResultOfEachKindOpensItsScreen() {
        login("zhangsan", "123456");
        addLearningRecords();
        MainSearch_Activity s = openSearch();
        search(s, "学习");
        // The read section is the last kind checked, so once it shows, the lists before it are
        // filled too.
        waitFor(() -> s.findViewById(R.id.mainsearch_read).getVisibility() == View.VISIBLE);
        int[] kinds = {R.id.mainsearch_courselist, R.id.mainsearch_articlelist, R.id.mainsearch_booklist, R.id.mainsearch_readlist};
        Class<?>[] screens = {MicroclassDetail_Activity.class, ArticleDetail_Activity.class, AudioBookDetail_Activity.class, ReadBookDetail_Activity.class};
        String[] extras = {"wkkcid", "id", "audioBooksId", "readbookId"};
        // Each id is checked against the string extra whose name sits at the same index in extras.
        String[] ids = {"104", "1", "4", "3"};
        for (int i = 0; i < kinds.length; i++) {
            row(s.findViewById(kinds[i]), 0);
            Intent opened = shadowOf(s).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(ids[i], opened.getStringExtra(extras[i]));
        }
        row(s.findViewById(R.id.mainsearch_projectlist), 0); // a project opens its scene
        // A project row opens an activity given by class name outside the app's packages, not a
        // detail screen.
        assertEquals("org.cocos2dx.lua.AppActivity", shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreResultsOfOneKindPageByPage() {
        for (int i = 0; i < 120; i++) {
            add("courses", "title", "学习 课" + i, "classifyId", "11", "thumbnail", "", "chargeGold", "0");
        }
        MainSearch_Activity s = openSearch();
        search(s, "学习 课");
        waitFor(() -> s.findViewById(R.id.mainsearch_coursemore).getVisibility() == View.VISIBLE);
        // Only three rows per kind show on the results screen; the rest are reached through the
        // more link.
        assertEquals(3, count(s.findViewById(R.id.mainsearch_courselist)));
        // the keyword's space goes encoded into the suggestion, search and more-list requests
        waitFor(() -> server.log.contains("GET /school/comm/search/suggestList?title=%E5%AD%A6%E4%B9%A0%20%E8%AF%BE"));
        s.findViewById(R.id.mainsearch_coursemore).performClick();
        MainSearch_MoreList more = open(MainSearch_MoreList.class, shadowOf(s).getNextStartedActivity());
        AdapterView<?> list = more.findViewById(R.id.xListView);
        // With 120 matches, the first page fills 99 rows and the second brings the total to 120.
        waitFor(() -> list.getAdapter() != null && count(list) == 99); // the list is made on the first reply
        more.loadData(); // the list scrolled to its end
        // The delay lets the scheduled page load run on the main looper before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> count(list) == 120);
        // Requests are counted only past this mark, so the first two pages are left out.
        int mark = server.log.size();
        for (int i = 1; i <= 2; i++) { // past the last page: an empty page, then the same page again
            // A copy of i is needed because the lambda can only capture an effectively final
            // local.
            int sent = i;
            // loadData is called again on each poll until a new page request is logged; a call
            // that sends nothing leaves the count unchanged.
            waitFor(() -> {
                more.loadData();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return server.log.stream().skip(mark).filter(l -> l.contains("pageNumber=")).count() >= sent;
            });
        }
        server.log.stream().skip(mark).filter(l -> l.contains("pageNumber="))
                .forEach(page -> assertTrue(page, page.contains("pageNumber=2&")));
    }

    @Test
    public void historyKeepsEachKeywordOnceAndIsCleared() {
        MainSearch_Activity s = openSearch();
        AdapterView<?> history = s.findViewById(R.id.mainsearch_historylist);
        for (String keyword : new String[] {"西游记选读", "的", "消防课", "的"}) {
            search(s, keyword);
            // The back button is waited for as enabled between searches, so each search finishes
            // before the next keyword goes in.
            waitFor(() -> s.findViewById(R.id.back_image_left).isEnabled());
        }
        s.findViewById(R.id.back_image_left).performClick();
        assertEquals(3, count(history));
        // The second 的 is not added twice; it moves to the front, so three keywords remain, newest
        // first.
        assertEquals(List.of("的", "消防课", "西游记选读"),
                List.of(history.getAdapter().getItem(0), history.getAdapter().getItem(1), history.getAdapter().getItem(2)));
        s.findViewById(R.id.mainsearch_cleanbtn).performClick();
        // In this dialog the negative button is the one that confirms clearing.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertEquals(0, count(history));
        // With no history, the clean button is hidden, though it still takes its space.
        assertEquals(View.INVISIBLE, s.findViewById(R.id.mainsearch_cleanbtn).getVisibility());
    }
}
