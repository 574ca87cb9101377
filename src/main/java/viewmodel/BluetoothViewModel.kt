package viewmodel

import app.base.JobViewModel

/**
 * The send and receive screens' own view model; the activity holds it and nothing reads from it yet.
 */
class BluetoothViewModel : JobViewModel()
