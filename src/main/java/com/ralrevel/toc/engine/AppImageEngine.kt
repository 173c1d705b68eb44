package com.ralrevel.toc.engine

import com.ralrevel.matisse.engine.ImageEngine

/** The image engine handed to the video picker. */
class AppImageEngine : ImageEngine
