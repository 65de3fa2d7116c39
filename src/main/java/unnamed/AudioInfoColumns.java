/*
 * Column names of audio_info, used as the projection whenever GodDBManager reads audio rows.
 */
package unnamed;

public interface AudioInfoColumns {
    String[] audioColumns = { "audio_id", "audio_god_id", "audio_god_label", "audio_description","audio_resid", "audio_artist",
            "audio_file_path",  "audio_url", "audio_store_uri","audio_create_time", "audio_modify_time" };
}
