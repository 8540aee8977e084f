// Stand-in for TensorFlow Lite Task's BaseOptions: the real library ships Android native code that
// cannot load on the JVM under Robolectric. Keeps the NNAPI choice; the stand-in classifier runs on
// the JVM whatever it says.
package org.tensorflow.lite.task.core

class BaseOptions private constructor(private val useNnapi: Boolean) {

    class Builder {
        private var useNnapi = false

        fun useNnapi(): Builder {
            useNnapi = true
            return this
        }

        fun build(): BaseOptions = BaseOptions(useNnapi)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
