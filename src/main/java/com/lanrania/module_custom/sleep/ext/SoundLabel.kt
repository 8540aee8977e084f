/*
 * Groups sound-event category names into five lists by kind (snoring, sleep talking, cough, noise,
 * voice), alongside an enum of display labels and an action string constant.
 * SleepAudioClassification concatenates all five lists into its classifier's label allow list.
 */
package com.lanrania.module_custom.sleep.ext

enum class SoundLabel(val label: String) {
    SNORING("鼾声"),
    SLEEP_TALKING("梦话"),
    VOICE("人声"),
    COUGH("咳嗽"),
    NOISE("杂音"),
    UNKNOWN("未知")
}

/**
 * Each entry must match the model's label text exactly, because the allow list filters by name and
 * an entry that matches nothing is simply never reported.
 */
val snoringLabels = listOf("Snoring")

val sleepTalkingLabels = listOf(
    "Groan",
    "Whimper",
    "Sigh",
    "Whispering"
)

val coughLabels = listOf("Cough")

val noiseLabels = listOf(
    "Wind noise (microphone)",
    "Traffic noise, roadway noise",
    "Static",
    "Mains hum",
    "White noise",
    "Pink noise",
    "Environmental noise",
    "Mechanisms",
    "Squeak",
    "Rustling leaves",
    "Reverberation",
    "Echo",
    "Cacophony",
    "Buzz",
    "Hum",
    "Beep, bleep"
)

val voiceLabels = listOf(
    "Speech",
    "Child speech, kid speaking",
    "Conversation",
    "Narration, monologue",
    "Shout",
    "Bellow",
    "Yell",
    "Children shouting",
    "Screaming",
    "Laughter",
    "Baby laughter",
    "Giggle",
    "Belly laugh",
    "Chuckle, chortle",
    "Crying, sobbing",
    "Baby cry, infant cry",
    "Wail, moan",
    "Singing",
    "Choir",
    "Rapping",
    "Humming",
    "Gasp",
    "Pant",
    "Throat clearing",
    "Sneeze",
    "Hiccup",
    "Clapping",
    "Chatter",
    "Crowd"
)

const val ACTION_SLEEP_TO_DATA_PAGE = "com.lanrania.module_custom.sleep.ACTION_TO_DATA_PAGE"
