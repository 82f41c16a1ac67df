/*
 * Item pairing two strings in an android.util.Pair with a boolean flag, on top of BaseItem's
 * integer value.
 */
package app.parcel.model;

import android.util.Pair;

public class PairItem extends BaseItem {
    private Pair<String, String> pair;
    private boolean flag;

    public void setPair(Pair<String, String> pair) {
        this.pair = pair;
    }

    public Pair<String, String> getPair() {
        return pair;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
