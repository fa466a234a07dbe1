/*
 * Keeps search terms as one list in a CacheManager cache under key "search" in
 * CachePaths.searchDir, always read and written whole with no copy held in memory. addSearchTerm
 * stores a term only if it is all digits, no user is logged in, it is not already there and fewer
 * than ten are stored; getSearchText joins the stored list with commas.
 */
package app.bookshelf;

import app.core.CachePaths;
import app.util2.CacheManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SearchHistory {
    /**
     * Created lazily by getInstance using the same double-checked locking as the other singletons
     * here.
     */
    private static volatile SearchHistory instance;
    private SearchHistory() { }
    public static SearchHistory getInstance() {
        if (instance == null) {
            synchronized (SearchHistory.class) {
                if (instance == null) {
                    instance = new SearchHistory();
                }
            }
        }
        return instance;
    }
    /**
     * Any Throwable while reading or comparing, including a null stored element, is swallowed and
     * reported as not found.
     */
    public boolean containsSearchTerm(String searchTerm) {
        try {
            List<String> history = getSearchHistory();
            if ((history == null) || history.isEmpty()) { return false; }
            for (String term : history) {
                if (term.equals(searchTerm)) return true;
            }
        } catch (Throwable ignored) { }
        return false;
    }

    /**
     * Checks run in order and any failure returns false without writing. With ten terms stored, a
     * new eleventh number is rejected rather than replacing an old one. An empty string passes the
     * digit check and can be stored.
     */
    public boolean addSearchTerm(String text) {
        if (!this.isNumeric(text)) {
            return false;
        }
        if (UserAccount.getInstance().isLoggedIn()==true) {
            return false;
        }
        if(text==null)
            return false;

        if (containsSearchTerm(text))
            return false;
        List<String> history = getSearchHistory();
        if (history == null) {
            history = new ArrayList<>();
        }
        if(history.size()>=10) {
            return false;
        }
        history.add(text);
        saveSearchHistory(history);
        return true;
    }

    /**
     * matches() needs the whole string to be ASCII digits: "123" passes, "12a" fails, and ""
     * passes because the pattern allows zero digits.
     */
    public boolean isNumeric(String text) {
        if (Pattern.compile("[0-9]*").matcher(text).matches() == false) {
            return false;
        }else {
            return true;
        }
    }
    /**
     * The list must itself be Serializable, as an ArrayList is, or the cast throws
     * ClassCastException.
     */
    public void saveSearchHistory(List<String> searchHistory) {
        CacheManager.getCache(CachePaths.searchDir).put("search", (Serializable) searchHistory);
    }
    /**
     * A stored value that is not an ArrayList, or any other error, gives null, which the callers
     * treat as no history.
     */
    public List<String> getSearchHistory() {
        try {
            return (ArrayList<String>) CacheManager.getCache(CachePaths.searchDir).get("search");
        } catch(Exception e) {return null; }
    }
    /**
     * ["12", "345"] gives "12,345"; a missing or empty list gives "".
     */
    public String getSearchText() {
        List<String> history = getSearchHistory();
        if ((history == null) || history.isEmpty()) {
            return "";
        }
        StringBuilder txt = new StringBuilder();
        int sz = history.size();
        if (sz>0) {
            String term = history.get(0);
            txt.append(term);
        }
        for(int ii=1; ii<sz; ii++) {
            String term = history.get(ii);
            txt.append(",").append(term);
        }
        return txt.toString();
    }
}
