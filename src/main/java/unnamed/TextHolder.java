/*
 * Holds the single TextView of a SimpleTextAdapter row, kept in the row's tag.
 */
package unnamed;

import android.widget.TextView;

/**
 * 内部填充包装类，包含文本填充域
 */
class TextHolder {

	TextView textView;
}
