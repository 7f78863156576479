package evredex.movement;

import robocode.AdvancedRobot;
import robocode.BattleRules;
import robocode.RobotStatus;

import evredex.fire.FiringData;

/**
 * Interface for the movement directors.
 */
public interface IDirector {
	
	/** Determines next movement */
	public void nextMove(AdvancedRobot robot);
	
	/** Based on the movement, determines areas of collision. This should restrict the movement */
	public void avoidCollision();
	
	/** Update to the new player status */
	public void setStatus(RobotStatus status);
	
	/**
	 * Sets the battle rules.
	 * 
	 * @param rules - Overall battle rules
	 */
	public void setBattleRules(BattleRules rules);
	/**
	 * True asks the director to fire the command from setFiringCommand during its next move.
	 */
	public void setShouldFire(boolean shouldFire);
	/**
	 * The command may be the gunner's shared object, which it keeps changing.
	 */
	public void setFiringCommand(FiringData firingCommand);
}
