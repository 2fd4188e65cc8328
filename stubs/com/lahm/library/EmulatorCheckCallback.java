// Stand-in for easy-protector's EmulatorCheckCallback: receives the device properties that were read.
package com.lahm.library;

public interface EmulatorCheckCallback {

    void findEmulator(String emulatorInfo);
}
