/*
 * Column names of god_info, used as the projection for every god query.
 */
package unnamed;

public interface GodInfoColumns {
    /**
     * Every column queryGods reads with getColumnIndexOrThrow must appear here or that read
     * throws; selected is listed but never read into GodAlarmInfo.
     */
    String[] godColumns = { "god_id", "label", "god_name", "god_description",
            "god_img_res_id", "god_img_file_path",  "res_download_url",  "hide",
            "selected", "mystery", "god_create_time",  "god_modify_time", "lock_screen_img_res_id",
            "lock_screen_img_file_path", "wakeup_succ_window_img_res_id", "wakeup_succ_window_img_file_path",
            "god_home_img_res_id", "god_home_img_file_path", "res_is_complete", "god_img_file_url",
            "god_status", "god_version", "god_count","god_rank_stage_photo", "god_rank_position" };
}
