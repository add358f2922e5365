package com.syderio.slotfriends.constant;

/**
 * Keys of the screen and camera metrics that the activities store in ConfigHelper and the scenes
 * read back.
 */
public enum ConfigEnum {
    DeviceWidth,
    DeviceHeight,
    CameraWidth,
    CameraHeight,
    CameraCenterX,
    CameraCenterY,
    X_DPI,
    SimulatedLeftX,
    SimulatedRightX,
    SimulatedWidth,
    SimulatedHeight,
    Left,
    Right,
    Top,
    Bottom
}
