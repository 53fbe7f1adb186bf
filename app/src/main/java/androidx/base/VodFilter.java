package androidx.base;

import com.google.gson.annotations.SerializedName;
import com.selbenix.app.bean.Filter;

import java.util.List;

/**
 * A filter class of the catalogue APIs (GuaApi.category, NemoApi.getNemoFilter): one per
 * category, {"id","name","groups":[{"name","filters":[Filter]}]}. b() is the category id, a() its
 * groups; a group's b() is its filter row.
 */
public class VodFilter {
    @SerializedName("id")
    private String id;
    @SerializedName("groups")
    private List<a> groups;

    public String b() {
        return id;
    }

    public List<a> a() {
        return groups;
    }

    public static class a {
        @SerializedName("filters")
        private List<Filter> filters;

        public List<Filter> b() {
            return filters;
        }
    }
}
