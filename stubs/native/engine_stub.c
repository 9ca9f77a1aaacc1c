/* Stand-in for the Cocos2d-x engine's native libraries (libgame.so, libGCloudVoice.so): the engine
 * is a host program and is not rebuilt; this empty library only lets Wolo's System.loadLibrary succeed. */
