// Stand-in for the app's Matisse picker fork (com.ralrevel.matisse, served by no registry): the media
// types a selection may hold.
package com.ralrevel.matisse;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    MP4("mp4"), THREEGPP("3gp"), WEBM("webm"), MKV("mkv");

    final String extension;

    MimeType(String extension) {
        this.extension = extension;
    }

    public static Set<MimeType> ofVideo() {
        return Collections.unmodifiableSet(EnumSet.allOf(MimeType.class));
    }
}
