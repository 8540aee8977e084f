// Stand-in for TensorFlow Lite Task Audio's Classifications: the real library ships Android native
// code that cannot load on the JVM under Robolectric. The categories of one classification head.
package org.tensorflow.lite.task.audio.classifier

import org.tensorflow.lite.support.label.Category

class Classifications(val categories: List<Category>)
