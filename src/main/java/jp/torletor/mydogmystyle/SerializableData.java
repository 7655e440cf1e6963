/*
 * Holds three timing values, one long and two ints, in a Serializable bean that callers read and
 * write through plain getters and setters.
 */
package jp.torletor.mydogmystyle;

import java.io.Serializable;

class SerializableData implements Serializable {

    /**
     * Kept fixed so earlier serialized copies still load. A field change that breaks compatibility
     * calls for raising it.
     */
    private static final long serialVersionUID = 1L;
    private long posttime_;//NTTPOSTの告知の時間
    private int admobtime_;//admobの時間
    private int adgtime_;//adgの時間
    public long getPosttime() {
        return posttime_;
    }
    public void setPosttime(long posttime) {
    	posttime_ = posttime;
    }
    
    public int getAdmobtime() {
        return admobtime_;
    }
    public void setAdmobtime(int admobtime_) {
    	this.admobtime_ = admobtime_;
    }
    public int getAdgtime() {
        return adgtime_;
    }
    public void setAdgtime(int adgtime_) {
    	this.adgtime_ = adgtime_;
    }
}
