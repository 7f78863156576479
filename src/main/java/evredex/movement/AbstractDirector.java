package evredex.movement;

import robocode.AdvancedRobot;
import robocode.BattleRules;
import robocode.RobotStatus;

import evredex.fire.FiringData;

/**
 * Abstract movement director with some basic feature implemented.
 * 
 */
public abstract class AbstractDirector implements IDirector{

	// Status as of last update
	protected RobotStatus status;

	// Battle Rules
	protected BattleRules rules;
	
	/**
	 * Set by the bot on each scan and cleared by the subclass once it fires, so one scan gives at
	 * most one shot.
	 */
	protected boolean shouldFire = false;
	
	/**
	 * Null until the first setFiringCommand; read it only when shouldFire is true.
	 */
	protected FiringData firingCommand;
	
	/*
	 * (non-Javadoc)
	 * @see evredex.movement.IDirector#setFiringCommand(evredex.fire.FiringData)
	 */
	@Override
	public void setFiringCommand(FiringData firingCommand){
		this.firingCommand = firingCommand;
	}

	/*
	 * (non-Javadoc)
	 * @see evredex.movement.IDirector#nextMove(robocode.AdvancedRobot)
	 */
	@Override
	public abstract void nextMove(AdvancedRobot robot);

	/*
	 * (non-Javadoc)
	 * @see evredex.movement.IDirector#avoidCollision()
	 */
	@Override
	public void avoidCollision() {

	}

	/*
	 * (non-Javadoc)
	 * @see evredex.movement.IDirector#setStatus(robocode.RobotStatus)
	 */
	@Override
	public void setStatus(RobotStatus currentStatus) {
		status = currentStatus;
	}

	/*
	 * (non-Javadoc)
	 * @see evredex.movement.IDirector#setBattleRules(robocode.BattleRules)
	 */
	@Override
	public void setBattleRules(BattleRules battleRules) {
		rules = battleRules;
	}
	
	@Override
	public void setShouldFire(boolean fire){
		this.shouldFire = fire;
	}

}
