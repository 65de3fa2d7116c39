/*
 * Recognizes identity cards through the native st_idcard library, on top of CardRecognizer's model
 * and license setup. Each recognizeCard call clears the result fields and runs the native
 * recognize on the side or sides chosen by the mode. It then checks the result against
 * recognizeFlag before copying the fields into an IDCard. In this Java code those fields are only
 * cleared, and the result is read from them after the native call.
 */
package com.sensetime.idcard;

import android.content.Context;
import android.graphics.Bitmap;

import com.sensetime.card.Card;
import com.sensetime.card.CardRecognizer;
import com.sensetime.card.RecognizerInitFailException;
import com.sensetime.service.STService;

public class IDCardRecognizer extends CardRecognizer {
	static {
		System.loadLibrary("st_idcard");
	}
	
	/**
	 * SMART is passed to native recognize as side 0, FRONT as 1 and BACK as 2. BOTH tries 1, then
	 * tries 2 only if 1 fails.
	 */
	public enum Mode {
		FRONT,
		BACK,
		BOTH,
		SMART
	}
	
	/**
	 * Bit flags choosing which fields isValid requires, with 0 requiring all of them. For example,
	 * 33 (NAME | ID) in FRONT mode needs only a non-empty name and ID.
	 */
	public static final int RECOGNIZE_FLAG_ALL = 0;
	public static final int RECOGNIZE_FLAG_NAME = 1;
	public static final int RECOGNIZE_FLAG_SEX = 2;
	public static final int RECOGNIZE_FLAG_NATION = 4;
	public static final int RECOGNIZE_FLAG_BIRTH = 8;
	public static final int RECOGNIZE_FLAG_ADDR = 16;
	public static final int RECOGNIZE_FLAG_ID = 32;	
	public static final int RECOGNIZE_FLAG_AUTHORITY = 64;
	public static final int RECOGNIZE_FLAG_VALIDITY = 128;
	
	/**
	 * Bits of validity read by isSexValid, isBirthValid and isAreaValid.
	 */
	private static final int IDCARD_VALID_MASK_ID		= 0x01;
	private static final int IDCARD_VALID_MASK_SEX	= 0x02;
	private static final int IDCARD_VALID_MASK_BIRTH	= 0x04;
	private static final int IDCARD_VALID_MASK_ADDR	= 0x08;
	
	private static final String MODEL_NAME = "idcard";
	private static final String MODEL_VERSION = "3.0.0";
	private static final String TAG = IDCardRecognizer.class.getSimpleName();
	private static final String PUBLIC_LOG_TAG = "com.sensetime.idcard";
	
	private String strName, strSex, strNation, strYear, strMonth, strDay,
		strAddress, strID, strAuthority, strValidity;
	private int[] keyowrdRects;
	private int[] valueRects;
	private int validity;
	private Bitmap faceImage;
	private IDCard.Side side;
	private boolean bFaceExist;
	private Mode mode;
	/**
	 * Assigned by its initializer after the base constructor returns. While true, the next native
	 * recognize call passes reset, and every mode path clears it afterwards.
	 */
	private boolean isFirstRecognize = true;
	/**
	 * Set by createRecognizer while the base constructor runs; having no initializer, it keeps
	 * that value.
	 */
	private boolean needFace;
	private int recognizeFlag;
	private int[] faceRect;
	private long nativeHandle;
	
	/**
	 * init runs inside super, so this buffer is allocated only after the native recognizer is
	 * created.
	 */
	public IDCardRecognizer(Context context) throws RecognizerInitFailException {
		super(context);
		
		// buffer for the 1280x800 rectified card image
		rectifiedImage = new int[1024000];
	}
		
	
	public Mode getMode() {
		return mode == null ? Mode.SMART : mode;
	}

	public void setMode(Mode mode) {
		if (mode == null)
			this.mode = Mode.SMART;
		else
			this.mode = mode;
	}	
	
	public int getRecognizeFlag() {
		return recognizeFlag;
	}
	
	public void setRecognizeFlag(int flag) {
		recognizeFlag = flag;
	}

	/**
	 * Returns the local result at once. When STService is activated, the same bitmap is also sent
	 * to it on a new thread that may still be running after return.
	 */
	public IDCard recognizeCard(Bitmap cardBitmap) {
		IDCard idcard = recognizeCard(cardBitmap, false);
		final STService service = STService.getInstance(null);
		if (service.isActivated()) {
			new Thread(new Runnable() {
				public void run() {
					service.recognizeIdcard(cardBitmap);
			}}).start();
		}
		return idcard;
	}

	/**
	 * Null is returned for a null bitmap, a failed native call or an invalid result. With hasEdge,
	 * the card must also have been read as the FRONT or BACK side.
	 */
	IDCard recognizeCard(Bitmap cardBitmap, boolean hasEdge){
		if(cardBitmap == null) return null;
		
		IDCard idcard = null;			
		reset();
		boolean recognizeResult = false;
		Mode mode = getMode();
		if(mode == Mode.SMART){
			recognizeResult = recognize(0, cardBitmap, recognizeFlag, isFirstRecognize);
			isFirstRecognize = false;
		}			
		if(mode == Mode.FRONT || mode == Mode.BOTH){
			recognizeResult = recognize(1, cardBitmap, recognizeFlag,  isFirstRecognize);
			isFirstRecognize = false;
		}				
		if(mode == Mode.BACK || (mode == Mode.BOTH && !recognizeResult)){
			recognizeResult = recognize(2, cardBitmap, recognizeFlag,  isFirstRecognize);
			isFirstRecognize = false;
		}
		
		if(recognizeResult && isValid()){
			if(hasEdge && (side == IDCard.Side.FRONT || side == IDCard.Side.BACK)){
				idcard = (IDCard)getCard();
			}else if(!hasEdge){				
				idcard = (IDCard)getCard();
			}
		}

		return idcard;
	}
	
	boolean isEmptyString(String string) {
		return string == null || string.length() == 0;
	}	
	
	boolean isSexValid() { return (validity&IDCARD_VALID_MASK_SEX) != 0; }
	boolean isBirthValid() { return (validity&IDCARD_VALID_MASK_BIRTH) != 0; }
	boolean isAreaValid() { return (validity&IDCARD_VALID_MASK_ADDR) != 0; }
	public IDCard.Side getSide() { return side; }
	public String getStrName() { return strName; }
	public String getStrSex() { return strSex; }
	public String getStrNation() { return strNation; }
	public String getStrYear() { return strYear; }
	public String getStrMonth() { return strMonth; }
	public String getStrDay() { return strDay; }
	public String getStrAddress() { return strAddress; }
	public String getStrID() { return strID; }
	public String getStrDate(){
		return getStrYear()+getStrMonth()+getStrDay();
	}
	
	public String getStrAuthority() { return strAuthority; }
	public String getStrValidity() { return strValidity; }
	public boolean isFaceExist() { return bFaceExist; }
	/**
	 * Wraps the rectified buffer in a new bitmap on every call; the base checkColorInfo recycles
	 * it after use.
	 */
	public Bitmap getImgCardDetected() {
		return Bitmap.createBitmap(rectifiedImage, 1280, 800, Bitmap.Config.ARGB_8888);
	}
	public Bitmap getImgCardFace() { return faceImage; }

	/**
	 * Allocates fresh rect arrays rather than clearing them, so an IDCard returned earlier keeps
	 * its own arrays after the next call.
	 */
	protected void reset() {
		strName = strSex = strNation = strYear = strMonth = strDay = strAddress = strID = strAuthority = strValidity = null;
		keyowrdRects = new int[32];
		valueRects = new int[32];
		
		validity = 0;	
		faceImage = null;
		faceRect = new int[4];
	}
	

	/**
	 * Uses the mode field directly, so a null, SMART or BOTH mode always passes. Birth is judged
	 * by strDay alone.
	 */
	protected boolean isValid() {
		if(mode == Mode.FRONT){
			return 
				(!(recognizeFlag == 0 ||(recognizeFlag&RECOGNIZE_FLAG_NAME) != 0) || !isEmptyString(strName)) &&
				(!(recognizeFlag == 0 ||(recognizeFlag&RECOGNIZE_FLAG_SEX) != 0) || !isEmptyString(strSex)) &&
				(!(recognizeFlag == 0 ||(recognizeFlag&RECOGNIZE_FLAG_NATION) != 0) || !isEmptyString(strNation)) &&
				(!(recognizeFlag == 0 ||(recognizeFlag&RECOGNIZE_FLAG_BIRTH) != 0) || !isEmptyString(strDay)) &&
				(!(recognizeFlag == 0 ||(recognizeFlag&RECOGNIZE_FLAG_ADDR) != 0) || !isEmptyString(strAddress)) &&
				(!(recognizeFlag == 0 ||(recognizeFlag&RECOGNIZE_FLAG_ID) != 0) || !isEmptyString(strID));
		}else if(mode == Mode.BACK){
			return 
				(!(recognizeFlag == 0 ||(recognizeFlag&RECOGNIZE_FLAG_AUTHORITY) != 0) || !isEmptyString(strAuthority)) &&
				(!(recognizeFlag == 0 ||(recognizeFlag&RECOGNIZE_FLAG_VALIDITY) != 0) || !isEmptyString(strValidity));
		}
		return true;
	}
	protected Card getCard() {
		IDCard card = new IDCard();
		card.side = side;
		card.strName = strName;
		card.strSex = strSex;
		card.strNation = strNation;
		card.strYear = strYear;
		card.strMonth = strMonth;
		card.strDay = strDay;
		card.strAddress = strAddress;
		card.strID = strID;
		
		card.strAuthority = strAuthority;
		card.strValidity = strValidity;
		
		card.validity = validity;
		card.keyowrdRects = keyowrdRects;
		card.valueRects = valueRects;
		
		return card;
	}

	/**
	 * Yields idcard_3.0.0.model, which the base class uses as the asset name, storage file name
	 * and preferences key.
	 */
	protected String getModelName() {
		return MODEL_NAME + '_' + MODEL_VERSION + ".model";
	}
	
	/**
	 * Changing MODEL_VERSION changes both name and edition, so the base class copies a new model
	 * file.
	 */
	@Override
	protected String getModelEdition() {
		return MODEL_VERSION;
	}
	
	/**
	 * Faces are requested only when the context is an IDCardActivity whose isNeedFace returns
	 * true.
	 */
	@Override
	protected boolean createRecognizer(String license, String modelPath) {
		if (context instanceof IDCardActivity) {
			needFace = ((IDCardActivity) context).isNeedFace();
		} else {
			needFace = false;
		}
		return createInstance(license, modelPath, needFace);
	}
	
	@Override
	protected void destroyRecognizer() {
		destroyInstance();
	}
	
	protected native void destroyInstance();
	private native boolean createInstance(String license, String modelPath, boolean needFace);
	private native boolean recognize(int side, Bitmap bitmap, int recoFlag, boolean reset);
}
