// Stand-in for the app's Matisse picker fork (com.ralrevel.matisse, not in the tree and served by no
// registry): the image engine the picker is given. The stand-in picker lists files without
// thumbnails, so the engine has no member the app calls.
package com.ralrevel.matisse.engine;

public interface ImageEngine {
}
