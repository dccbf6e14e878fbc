package firstrun

import gass.GassClient

/**
 * The kiosk's first-run settings wizard: GassClient in its wizard role (activity, prefs, steps,
 * pendingStepId; showNextStep/deferStep), the one class its dialog buttons and dismiss listener
 * work on.
 */
typealias FirstRunWizard = GassClient
