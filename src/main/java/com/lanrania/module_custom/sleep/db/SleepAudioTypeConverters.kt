/*
 * Stores each label as its enum name text; a stored name that matches no constant makes valueOf
 * throw.
 */
package com.lanrania.module_custom.sleep.db

import androidx.room.TypeConverter
import com.lanrania.module_custom.sleep.ext.SoundLabel

class SleepAudioTypeConverters {
    @TypeConverter
    fun fromSoundLabel(type: SoundLabel): String = type.name

    @TypeConverter
    fun toSoundLabel(value: String): SoundLabel = SoundLabel.valueOf(value)
}
