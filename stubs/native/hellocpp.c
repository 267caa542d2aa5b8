/* Stand-in for the game's native library libhellocpp.so (the cocos2d-x game itself, absent here):
   an empty library, so that MainActivity.loadCLib loads it as it loads the game's. */
