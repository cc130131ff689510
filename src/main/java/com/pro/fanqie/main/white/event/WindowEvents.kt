package com.pro.fanqie.main.white.event

// Marker events of the focus overlay window and the Home-key receiver.
class EventShowWindow
class EventHideWindow
class EventRegisterHomeReceiver
class EventUnRegisterHomeReceiver
class EventRequestDialogPermission
