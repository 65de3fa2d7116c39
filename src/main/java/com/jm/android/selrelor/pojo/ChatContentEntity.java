/*
 * Models one chat row, either a real message (text, image, voice, coupon, voucher, goods or order)
 * or a system tip line, and carries it between components through Parcel or Java serialization.
 * The payload constructors set the type code, store one payload object and then call
 * checkDirectionAndSetTime, which normalizes direction, marks agent-side messages as sent and
 * stamps the current time. The tip constructor instead puts a fixed or caller-supplied notice into
 * sendTime. writeToParcel and CREATOR must write and read the fields in the same order. Equality
 * and hashing use only the type code and the millisecond timestamp.
 */
package com.jm.android.selrelor.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 单条聊天对象实体
 */
public class ChatContentEntity implements Parcelable,Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 位置
	 */
	public final static int CHAT_LEFT = 0;
	public final static int CHAT_RIGHT = 1;
	
	/**
	 * Send states run from created to final; payload constructors leave CHAT_RIGHT messages at
	 * STATUS_WAITING, while CHAT_LEFT messages and tip rows start at STATUS_SEND_SUCCESS.
	 */
	public final static int STATUS_WAITING = 0;
	public final static int STATUS_SENDING = 1;
	public final static int STATUS_SEND_SUCCESS = 2;
	public final static int STATUS_SEND_FAILURE = 3;
	
	/**
	 * 内容类型
	 */
	public final static int STYLE_CHAT_TEXT = 1;//文本
	public final static int STYLE_CHAT_IMAGE = 2;//图片
	public final static int STYLE_CHAT_VOICE = 3;//语音
	public final static int STYLE_CHAT_PROMO = 4;//优惠卷
	public final static int STYLE_CHAT_RED = 5;//代金卷
	public final static int STYLE_CHAT_GOODS = 6;//商品
	public final static int STYLE_CHAT_ORDER = 7;//订单
	
	/**
	 * TIPS类型
	 */
    public  static final int TIP_WELCOM = 101;
    public  static final int TIP_CONNECT = 102;
    public  static final int TIP_START = 103;
    public  static final int TIP_FAILED = 104;
    public  static final int TIP_HISTORY = 105;
    public  static final int TIP_BREAK = 106;
    public  static final int TIP_END = 107;
    public  static final int TIP_TURN = 108;
    public  static final int TIP_CUSTOM = 173;
	
	public final static int TIP_LOADING = 175;//排队等待
	
	/**
	 * Only stored, copied and parceled here; the class itself never changes it.
	 */
	private int resendCount = 0;
	private boolean showTime = false;
	private int sendStatus = STATUS_WAITING;//消息状态
	private int direction = CHAT_LEFT;//位置，0表示客服，1表示客户
	private int type = STYLE_CHAT_TEXT;
	/**
	 * Holds the formatted send time for messages but the notice text for tip rows, so its meaning
	 * depends on type.
	 */
	private String sendTime = "";
	/**
	 * Milliseconds from System.currentTimeMillis, set only when a time is stamped or restored;
	 * together with type it decides equals and hashCode.
	 */
	private long timesTamp = 0L;
	/**
	 * 用户头像
	 */
	private String userHead;
	/**
	 * 文本消息的文本
	 */
	private String textContent = "";
	/**
	 * 图片对象
	 */
	private CustomServicePicture imageContent;
	/**
	 * 语音对象
	 */
	private CustomServiceVoice voiceContent;
	/**
	 * 优惠劵
	 */
	private CustomServicePromo promoContent;
	/**
	 * 代金劵
	 */
	private CustomServiceRed redContent;
	/**
	 * 商品详情
	 */
	private CustomServiceGoods goodsContent;
	/**
	 * 订单详情
	 */
	private CustomServiceOrder orderContent;
	
	private String messageId = "";
	private String serviceId = "";
	
	public ChatContentEntity() {}
	/**
	 * 建立Tips消息
	 * @param itemType
	 */
	public ChatContentEntity(int itemType, String ... tips) {
		this.showTime = true;
		this.direction = CHAT_LEFT;
		this.type = itemType;
        this.userHead = "";
		this.sendStatus = STATUS_SEND_SUCCESS;
		this.timesTamp = System.currentTimeMillis();
		
		switch (itemType) {
		case TIP_WELCOM:
			this.sendTime = "欢迎进入聚美超级客服";
			break;
		case TIP_CONNECT:
			this.sendTime = "已建立和服务器的连接";
			break;
		case TIP_START:
            if (tips != null && tips.length > 0 && !TextUtils.isEmpty(tips[0])) {
                this.sendTime = "已为您接入和 " + tips[0] + " 的对话，开始聊天吧";
            } else {
                this.sendTime = "已为您接入对话，开始聊天吧";
            }
			break;
		case TIP_FAILED:
			this.sendTime = "暂时无法接入客服，请稍后重试";
			break;
		case TIP_HISTORY:
			this.sendTime = "以上为历史消息";
			break;
		case TIP_BREAK:
			this.sendTime = "与服务器的连线中断，正在重新连接";
			break;
		case TIP_END:
			this.sendTime = "会话已结束";
			break;
		case TIP_TURN:
            if (tips != null && tips.length > 0 && !TextUtils.isEmpty(tips[0])) {
                this.sendTime = "会话已转接至 " + tips[0];
            } else {
                this.sendTime = "会话已转接";
            }
			break;
		case TIP_LOADING:
			this.sendTime = "目前排队用户较多，建议您耐心等待…";
			break;
		case TIP_CUSTOM:
            if (tips != null && tips.length > 0 && !TextUtils.isEmpty(tips[0])) {
                this.sendTime = tips[0];
            } else {
                this.sendTime = "";
            }

            break;
		default:
			// Unknown codes, including payload codes such as STYLE_CHAT_TEXT, reset type to 0 and
			// leave sendTime empty.
			this.type = 0;
			break;
		}
	}
	
	/**
	 * 建立文本消息
	 */
	public ChatContentEntity(boolean showTime,int direction,String userHead,String textContent) {
		this.showTime = showTime;
		this.direction = direction;
		this.type = STYLE_CHAT_TEXT;
        this.userHead = userHead;
		this.textContent = textContent;
		
		checkDirectionAndSetTime();
	}
	
	/**
	 * 建立语音消息
	 */
	public ChatContentEntity(boolean showTime,int direction,String userHead,CustomServiceVoice voiceContent) {
		this.showTime = showTime;
		this.direction = direction;
		
		this.type = STYLE_CHAT_VOICE;
		
		this.userHead = userHead;
		this.voiceContent = voiceContent;
		
		checkDirectionAndSetTime();
	}
	
	/**
	 * 建立图片消息
	 */
	public ChatContentEntity(boolean showTime,int direction,String userHead,CustomServicePicture imageContent) {
		this.showTime = showTime;
		this.direction = direction;
		
		this.type = STYLE_CHAT_IMAGE;
		
		this.userHead = userHead;
		this.imageContent = imageContent;
		
		checkDirectionAndSetTime();
	}
	
	/**
	 * 建立优惠卷消息
	 */
	public ChatContentEntity(boolean showTime,int direction,String userHead,CustomServicePromo promoContent) {
		this.showTime = showTime;
		this.direction = direction;
		
		this.type = STYLE_CHAT_PROMO;
		
		this.userHead = userHead;
		this.promoContent = promoContent;
		
		checkDirectionAndSetTime();
	}
    
	/**
	 * 建立代金卷消息
	 */
	public ChatContentEntity(boolean showTime,int direction,String userHead,CustomServiceRed redContent) {
		this.showTime = showTime;
		this.direction = direction;
		
		this.type = STYLE_CHAT_RED;
		
		this.userHead = userHead;
		this.redContent = redContent;
		
		checkDirectionAndSetTime();
	}
	
	/**
	 * 建立商品详情消息
	 */
	public ChatContentEntity(boolean showTime,int direction,String userHead,CustomServiceGoods goodsContent) {
		this.showTime = showTime;
		this.direction = direction;
		
		this.type = STYLE_CHAT_GOODS;
		
		this.userHead = userHead;
		this.goodsContent = goodsContent;
		
		checkDirectionAndSetTime();
	}
	
	/**
	 * 建立订单消息
	 */
	public ChatContentEntity(boolean showTime,int direction,String userHead,CustomServiceOrder orderContent) {
		this.showTime = showTime;
		this.direction = direction;
		
		this.type = STYLE_CHAT_ORDER;
		
		this.userHead = userHead;
		this.orderContent = orderContent;
		
		checkDirectionAndSetTime();
	}
	
	/**
	 * Direction 5, for example, becomes CHAT_LEFT and is then marked sent; a CHAT_RIGHT message
	 * keeps its current status. Subclasses may override this, and it runs from the constructors.
	 */
	protected void checkDirectionAndSetTime() {
		if (getDirection() != CHAT_LEFT && getDirection() != CHAT_RIGHT) {
			setDirection(CHAT_LEFT);
		}
		
		if (getDirection() == CHAT_LEFT) {//客服发送的消息直接视为发送成功
			this.sendStatus = STATUS_SEND_SUCCESS;
		}
		
		// When reached from the payload constructors sendTime is still empty, so the time is
		// always stamped there.
		getDate();
	}
	
	/**
	 * Stamps the current local time only when sendTime is empty, so an existing time or tip text
	 * is kept and timesTamp is left as is. Calendar months count from 0, hence the +1. Month, day
	 * and hour are not zero-padded while minute and second are: month 3, day 7, hour 9, minute 5,
	 * second 4 give "3-7 9:05:04" after the year and a dash.
	 */
	private void getDate() {
		if (TextUtils.isEmpty(sendTime)) {
			Calendar calendar = Calendar.getInstance();
			String year = String.valueOf(calendar.get(Calendar.YEAR));
			String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
			String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
			String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
			String minute = String.valueOf((calendar.get(Calendar.MINUTE) < 10) ? "0" + calendar.get(Calendar.MINUTE)
					: calendar.get(Calendar.MINUTE));
			String second = String.valueOf((calendar.get(Calendar.SECOND) < 10) ? "0" + calendar.get(Calendar.SECOND)
					: calendar.get(Calendar.SECOND));
	
			StringBuffer currentDateBuffer = new StringBuffer();
			currentDateBuffer.append(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second);
			this.sendTime = currentDateBuffer.toString();
			this.timesTamp = System.currentTimeMillis();
		}
	}

	public boolean isShowTime() {
		return showTime;
	}

	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	public int getDirection() {
		return direction;
	}
	
	/**
	 * No range check here; only the constructors normalize direction, so a value set later stays
	 * as given.
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	
	public String getUserHead() {
		return userHead;
	}
	public void setUserHead(String userHead) {
		this.userHead = userHead;
	}
	public String getTextContent() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public CustomServicePicture getImageContent() {
		return imageContent;
	}

	public void setImageContent(CustomServicePicture imageContent) {
		this.imageContent = imageContent;
	}

	public CustomServiceVoice getVoiceContent() {
		return voiceContent;
	}

	public void setVoiceContent(CustomServiceVoice voiceContent) {
		this.voiceContent = voiceContent;
	}

	public CustomServicePromo getPromoContent() {
		return promoContent;
	}

	public void setPromoContent(CustomServicePromo promoContent) {
		this.promoContent = promoContent;
	}

    public CustomServiceRed getRedContent() {
        return redContent;
    }

    public void setRedContent(CustomServiceRed redContent) {
        this.redContent = redContent;
    }

    public CustomServiceGoods getGoodsContent() {
		return goodsContent;
	}

	public void setGoodsContent(CustomServiceGoods goodsContent) {
		this.goodsContent = goodsContent;
	}

	public CustomServiceOrder getOrderContent() {
		return orderContent;
	}

	public void setOrderContent(CustomServiceOrder orderContent) {
		this.orderContent = orderContent;
	}

    public long getTimesTamp() {
		return timesTamp;
	}
	public void setTimesTamp(long timesTamp) {
		this.timesTamp = timesTamp;
	}
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	
	public int getResendCount() {
		return resendCount;
	}
	public void setResendCount(int resendCount) {
		this.resendCount = resendCount;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (showTime ? 1 : 0));
		dest.writeInt(sendStatus);
		dest.writeInt(direction);
		dest.writeInt(type);
		dest.writeString(sendTime);
		dest.writeString(userHead);
		dest.writeString(textContent);
		dest.writeParcelable(imageContent, PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeSerializable(voiceContent);
		dest.writeSerializable(promoContent);
        dest.writeSerializable(redContent);
        dest.writeSerializable(goodsContent);
        dest.writeSerializable(orderContent);
		dest.writeString(messageId);
		dest.writeString(serviceId);
		dest.writeInt(resendCount);
		dest.writeLong(timesTamp);
	}
	@Override
	public int hashCode() {
	    // Combines type with both halves of the 64-bit timestamp using the usual 31 multiplier;
	    // type 1 with timestamp 5 gives 31 * 1 + 5 = 36. It uses the same two fields as equals, so
	    // equal entities hash alike.
	    int result = getType();
	    result = 31 * result + (int) (getTimesTamp() ^ (getTimesTamp() >>> 32));
	    return result;
	}
	@Override
	public boolean equals(Object o) {
	    if (this == o) return true;
	    if (o == null || getClass() != o.getClass()) return false;

	    ChatContentEntity that = (ChatContentEntity) o;

	    if (getType() != that.getType()) return false;
	    if (getTimesTamp() != that.getTimesTamp()) return false;

	    return true;
	}
	
	/**
	 * Rebuilds through the no-argument constructor and setters, so checkDirectionAndSetTime and
	 * getDate do not run and the parceled direction, status and time are restored unchanged.
	 */
	public static final Parcelable.Creator<ChatContentEntity> CREATOR = new Parcelable.Creator<ChatContentEntity>() {
		@Override
		public ChatContentEntity createFromParcel(Parcel in) {
			ChatContentEntity entity = new ChatContentEntity();
			entity.setShowTime(in.readByte() != 0);
			entity.setSendStatus(in.readInt());
			entity.setDirection(in.readInt());
			entity.setType(in.readInt());
			entity.setSendTime(in.readString());
			entity.setUserHead(in.readString());
			entity.setTextContent(in.readString());
			// The picture class loader is passed so the Parcelable image type can be found when
			// unmarshalling.
			entity.setImageContent((CustomServicePicture) in.readParcelable(CustomServicePicture.class.getClassLoader()));
			entity.setVoiceContent((CustomServiceVoice) in.readSerializable());
			entity.setPromoContent((CustomServicePromo) in.readSerializable());
			entity.setRedContent((CustomServiceRed) in.readSerializable());
			entity.setGoodsContent((CustomServiceGoods) in.readSerializable());
			entity.setOrderContent((CustomServiceOrder) in.readSerializable());
			entity.setMessageId(in.readString());
			entity.setServiceId(in.readString());
			entity.setResendCount(in.readInt());
			entity.setTimesTamp(in.readLong());
			return entity;
		}

		@Override
		public ChatContentEntity[] newArray(int size) {
			return new ChatContentEntity[size];
		}
	};
}
