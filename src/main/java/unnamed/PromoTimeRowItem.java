/*
 * A promotion row whose three time strings decide its state: ended (1), upcoming (2) or in
 * progress (3). As a Comparator it orders rows by that code, ended first.
 */
package unnamed;

import android.util.Log;

import com.jm.android.selrelor.handler.RowItem;

import java.util.Comparator;

public class PromoTimeRowItem extends RowItem implements Comparator{
    public String status;

    public String price;

    public String imageUrl;
    // 活动开始时间
    public String startTime;
    // 活动结束时间
    public String endTime;
    // 服务器当前时间
    public String currentTime;

    public String url;

    public String description;

    public String id;

    public String link;

    public String count;

    public String extra;

    public String title;

    public String subtitle;

    public String label;

    public PromoTimeRowItem(){
        this.mType = ItemType.desire;
    }
    
    /**
     * Parses start, end and current as longs. At the first unparsable one, that value and the
     * later ones stay 0, so all three failing yields 3. A current equal to start or end counts as
     * in progress.
     */
    public int getStatus(){
        long start=0;
        long end =0;
        long current=0;
        try{
            start=Long.valueOf(this.startTime);
            end=Long.valueOf(this.endTime);
            current=Long.valueOf(this.currentTime); 
        }catch(NumberFormatException ee){
           Log.e("SelreLorErrorLog", "服务器给的时间格式错误，startTime="+this.startTime+";endTime="+this.endTime+";currenTime="+this.currentTime);
        }
         
        
        if(current<start){
            return 2;// 即将开抢
        }else if(current>end){
            return 1;// 已结束
        }else{
            return 3;// 拍中
        }
    }
    
    /**
     * Ascending by status code; equal codes compare as 0, so a stable sort keeps their existing
     * order.
     */
    public int compare(PromoTimeRowItem result, PromoTimeRowItem result2) {
        if(result.getStatus()>result2.getStatus()){
            return 1;            
        }else if(result.getStatus()<result2.getStatus()){
            return -1;
        }else{
            return 0;
        } 
    }

	@Override
	public int compare(Object object, Object object2) {
		return compare((PromoTimeRowItem) object,(PromoTimeRowItem) object2);
	}
    
}
