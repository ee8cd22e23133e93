package com.tellavex.oldphone.ringtone.ui.fragment.policy

/** The policy layout's variable `policyHandler` (BR 6): the screen that shows the policy. */
interface PolicyHandler
