/*
 * Holds shared constants: a log tag, a debug flag, a 140-character content limit, a photo-preview
 * result code, and the cache, log and picture directory paths.
 */
package org.melvetro;

public class BeeFrameworkConst {
	public static final String TAG = "insthub";

	public static final Boolean DEBUG = true;
	public static final int MAX_CONTENT_LEN = 140;
	public static final int BALL_COLOR_RED = 0;
	public static final int BALL_COLOR_BLUE = 0;

	public static final int RESULT_PHOTO_PREVIEW = 2;


	public static final String ROOT_DIR_PATH = "/insthub/BeeFramework/cache";
	public static final String LOG_DIR_PATH = "/insthub/BeeFramework/cachelog";
	public static final String PIC_DIR_PATH = "/insthub/BeeFramework/pic";

}
