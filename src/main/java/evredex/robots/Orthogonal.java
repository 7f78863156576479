/*
 * Sets up a robot moved by an orthogonal director and aimed by a linear-prediction gunner.
 */
package evredex.robots;

import java.awt.Color;

import evredex.fire.SimplePredictionGunner;
import evredex.robots.orthogonal.OrthogonalDirector;

/**
 * Basic Orthogonal Robot
 */
public class Orthogonal extends BaseEvredexBot {

	/*
	 * (non-Javadoc)
	 * @see evredex.robots.BaseEvredexBot#init()
	 */
	@Override
	public void init(){
		// Base setup runs first, turning the gun before these helpers exist.
		super.init();
		setColors(new Color(100, 0, 100), Color.MAGENTA, Color.BLACK);
		director = new OrthogonalDirector();
		director.setBattleRules(battleRules);
		gunner = new SimplePredictionGunner();
	}

}
