// Stand-in for MagicIndicator's navigator interface (net.lucode.hackware.magicindicator.abs):
// the library is not served by any reachable Maven registry. Only the members the stand-in uses.
package net.lucode.hackware.magicindicator.abs

interface IPagerNavigator {
    /** Called when the navigator is put into a MagicIndicator: build the tab views. */
    fun onAttachToMagicIndicator()

    fun onPageSelected(position: Int)
}
