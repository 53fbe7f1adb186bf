package androidx.base;

import com.google.gson.annotations.SerializedName;
import com.selbenix.app.bean.Filter;
import com.selbenix.app.bean.VodData;

import java.util.List;

/**
 * A page of XiaoXiaoApi's list or search, {"filters":[[Filter]],"list":[VodData]}: a() the filter
 * rows (sent with page 1), b() the videos.
 */
public class VodListResult {
    @SerializedName("filters")
    private List<List<Filter>> filters;
    @SerializedName("list")
    private List<VodData> list;

    public List<List<Filter>> a() {
        return filters;
    }

    public List<VodData> b() {
        return list;
    }
}
