package com.gartevik.clickers.audio;

// this class does nothing
class Placeholder {
}
