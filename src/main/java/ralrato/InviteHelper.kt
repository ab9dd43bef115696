package ralrato

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteCallback

interface InviteHelper {

    fun getInvite(): InviteCallback

}
