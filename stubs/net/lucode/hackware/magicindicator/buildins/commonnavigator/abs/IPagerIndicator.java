// Stand-in for MagicIndicator's IPagerIndicator: the mark under the selected tab; a CommonNavigator shows one that is
// a View over its titles (the app's adapters give none).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
