// Stand-in for TensorFlow Lite Support's Category (org.tensorflow.lite.support.label): the real
// library ships Android native code that cannot load on the JVM under Robolectric. Holds one label
// and its score, as the stand-in AudioClassifier computes them.
package org.tensorflow.lite.support.label

class Category(val label: String, val score: Float)
